/*
 * Lists the operations callers use on entities of type T. They are a subset of the DAO contract
 * without HQL or ordered paging, plus deleting by an array of ids.
 */
package com.valdevan.tools.hibernate;

import com.valdevan.tools.vo.Vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public interface IHibernateService<T> {

	public T findById(Serializable id);

	public List<T> findAll();
	
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit,LinkedHashMap<String, Object> paramsMap);

	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit);

	public Pagation findPage(String page, String limit,LinkedHashMap<String, Object> paramsMap);

	public Pagation findPage(String page, String limit);

	public void save(Object entity);

	public void update(Object entity);

	public void deleteById(Serializable id);

	public void delete(Object entity);
	
	/**
	 * Not in the DAO contract. HibernateService builds it from findById and delete(Object), once
	 * per id.
	 */
	public void delete(Serializable[] ids);
	
}
