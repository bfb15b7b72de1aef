package com.bumptech.glide.o.k;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that can produce different {@link d_2}s based on the state of the request.
 *
 * @param <R> The type of resource that needs to be animated into the target.
 */
public interface e_2<R> {

  /**
   * Returns a new {@link d_2}.
   *
   * @param dataSource The {@link DataSource} the resource was loaded from.
   * @param isFirstResource True if this is the first resource to be loaded into the target.
   */
  d_2<R> a(DataSource dataSource, boolean isFirstResource);
}
