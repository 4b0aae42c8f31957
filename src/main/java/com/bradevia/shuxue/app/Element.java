/*
 * View wrapper registered as the binder element type; toGoldInfoView returns the wrapped view as a
 * GoldInfoView, or null for any other view type.
 */
package com.bradevia.shuxue.app;

import android.view.View;

import com.bradevia.shuxue.app.view.ui.GoldInfoView;

import framework.core.BaseView;

public class Element extends BaseView{
    public Element(View view){
        super(view);
    }
    //转绑定为金币视图
    public GoldInfoView toGoldInfoView(){
        if(toView() instanceof GoldInfoView){
            return toView(GoldInfoView.class);
        }
        return null;
    }
}
