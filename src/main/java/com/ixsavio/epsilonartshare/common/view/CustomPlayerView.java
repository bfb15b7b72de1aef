/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixsavio.epsilonartshare.common.view;

public class CustomPlayerView {
}
