/*
 * Fragment that lazily fetches an ActivityContext for its host activity. Whichever of onCreate,
 * onActivityCreated and onResume first finds the field null fills it in, and later callbacks keep
 * that value. It also holds a caller-set name and an arbitrary extra object.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import framework.core.ActivityContext;

public class ContextFragment extends Fragment {
    Object extendData;
    public ActivityContext max;
    String name;

    public Object getExtendData() {
        return this.extendData;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The null check keeps one ActivityContext for the fragment's lifetime once any lifecycle
        // step has set it.
        if (this.max == null) {
            this.max = ActivityContext.instence(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.max == null) {
            this.max = ActivityContext.instence(getActivity());
        }
    }

    @Override
    public void onResume() {
        // Filled in before super.onResume, so the field is set by the time resume handling
        // proceeds.
        if (this.max == null) {
            this.max = ActivityContext.instence(getActivity());
        }
        super.onResume();
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    public void setName(String name) {
        this.name = name;
    }
}
