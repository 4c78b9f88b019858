/*
 * Converts between a view object and a record of type T.
 */
package com.valdevan.tools.vo;

@SuppressWarnings("all")
public interface Vo<T> {
	
	public void from(T record);
	
	public void to(T record);

}
