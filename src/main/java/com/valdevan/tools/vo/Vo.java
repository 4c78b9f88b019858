package com.valdevan.tools.vo;

@SuppressWarnings("all")
public interface Vo<T> {
	
	abstract public void from(T record);
	
	abstract public void to(T record);

}
