/*
 * Subclass of the base event that adds no fields or methods.
 */
package com.ixsavio.epsilonartshare.bean;

public class PersonEvent extends BaseEvent {

}
