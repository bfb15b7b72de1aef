package com.ixsavio.epsilonartshare.common.widget;

/**
 * Numbers of interests to reallocate: whole numbers, the same rule as DecimalInputFilter.
 */
public class SharesInputFilter extends DecimalInputFilter {
}
