/*
 * Lists articles by placing a CategoryListFragment in fl_main, built from the type, category and
 * title in the launch intent. Both open methods start it from the current activity with the screen
 * animation.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.fragment.main.CategoryListFragment;

public class ArticleListActivity  extends AppBaseActivity{

    public String getCate(){
        return getIntent().getStringExtra("cate");
    }

    public String getNavTitle(){
        return getIntent().getStringExtra("title");
    }

    public int getType(){
        // Defaults to -1 when no type extra was set.
        return getIntent().getIntExtra("type",-1);
    }


    //跳转
    public static void open(int type){
        Intent intent = new Intent(AppBaseActivity.curr_max.getContext(),ArticleListActivity.class);
        intent.putExtra("type",type);
        // This overload uses category "0" and sets no title, so getNavTitle returns null for it.
        intent.putExtra("cate","0");
        AppBaseActivity.curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    public static void open(String title,int type,String cate){
        Intent intent = new Intent(AppBaseActivity.curr_max.getContext(),ArticleListActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("cate",cate);
        intent.putExtra("title",title);
        AppBaseActivity.curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected void onInit() {
        showNavBar(getNavTitle(),true);
        // cate must be a decimal integer string; a null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        max.replaceFragment(R.id.fl_main, CategoryListFragment.instance(Integer.parseInt(getCate()),getType()));

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_article_list;
    }
}
