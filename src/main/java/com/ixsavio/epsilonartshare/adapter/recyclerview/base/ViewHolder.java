/*
 * Wraps an item view for RecyclerView and offers chained setters that find child views by id. Each
 * setter goes through getView, which looks an id up under the item view once and then serves it
 * from a per-holder cache. Holders are built either around an existing view or by inflating a
 * layout into the parent.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        convertView = itemView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as ClassCastException where the caller
     * assigns the result; an id that finds nothing is stored as null and searched again on the
     * next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * This overload takes a string resource id, and a plain int argument selects it rather than
     * the CharSequence version.
     */
    public ViewHolder setText(int viewId, @StringRes int id) {
        TextView textView = getView(viewId);
        textView.setText(id);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }
    public ViewHolder setBackgroundRes(int viewId, int backgroundRes){
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
    public ViewHolder setVisibility(int viewId,int visibility){
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public static ViewHolder createFromParent(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so that RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

}
