/*
 * Abstract base for RecyclerView adapters that adds nothing to RecyclerView.Adapter itself.
 */
package com.ixsavio.epsilonartshare.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
