package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.ScrollGridView;

/**
 * Binds this activity's views after the base class binds its own.
 */
public class MyConditionDescActivity$$ViewBinder<T extends MyConditionDescActivity> extends BaseTopActivity$$ViewBinder<T> {
    /**
     * Binds the views of the given target.
     *
     * @param target Target class for view binding.
     * @param source The view source.
     * @param finder Interface to simplify working with the view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base screen's fields are bound before this class's fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the layout lacks the id. All three ids must stay in the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'mConditionDesc'");
        target.mConditionDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mConditionDesc'");
        view = (View) finder.findRequiredView(source, R.id.scroll_grid_view_data, "field 'mGridView'");
        target.mGridView = (ScrollGridView) finder.castView(view, R.id.scroll_grid_view_data, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.rl_parent, "field 'mParentLayout'");
        target.mParentLayout = (RelativeLayout) finder.castView(view, R.id.rl_parent, "field 'mParentLayout'");
    }

    /**
     * Unbinds views that were bound to the given target with {@link ButterKnife.Finder}.
     *
     * @param target Target class for view unbinding.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields releases the views. The fields must not be used after unbind.
        target.mConditionDesc = null;
        target.mGridView = null;
        target.mParentLayout = null;
    }
}
