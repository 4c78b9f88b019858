/*
 * Declares the persistence operations for entities of type T: lookup by id, listing all, paged
 * queries with an optional Vo conversion class, filter map and ordering, HQL queries and counts,
 * and save, update and delete. HibernateService gets an implementation by class and passes calls
 * on to it.
 */
package com.valdevan.tools.hibernate;

import com.valdevan.tools.vo.Vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IHibernateDao<T> {

	public T findById(Serializable id);

	public List<T> findAll();
	
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit,LinkedHashMap<String, Object> paramsMap);

	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit);

	/**
	 * Unlike the service overloads, these take an ordering string and accept any Map rather than a
	 * LinkedHashMap.
	 */
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page,String limit, String orderBy, Map<String, Object> paramsMap);
	
	public Pagation findPage(String page, String limit,LinkedHashMap<String, Object> paramsMap);

	public Pagation findPage(String page, String limit);

	public Pagation findPage(String page, String limit, String orderBy,Map<String, Object> paramValuesMap);
	
	public List<T> findByHQL(String hql);
	
	public List<T> findByHQL(String hql, Map<String, Object> params);
	
	public int countByHql(String hql, Map<String, Object> map);

	public void save(Object entity);
	
	public void update(Object entity);

	public void deleteById(Serializable id);

	public void delete(Object entity);

}
