package com.valdevan.tools.hibernate;

import com.valdevan.tools.vo.Vo;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generic base DAO on Spring's current Hibernate session; a subclass must extend it with a concrete
 * entity type argument. Each call runs in a transaction or joins the caller's, so the caller needs a
 * transaction manager, and class proxies, because HibernateService looks the DAO bean up by its class.
 */
@Transactional
public class HibernateDao<T> implements IHibernateDao<T> {

	@Autowired
	private SessionFactory sessionFactory;
	private Class<T> poClass;

	@SuppressWarnings("unchecked")
	public HibernateDao() {
		// Reads the entity class from the type argument of the direct superclass. This works only
		// for a direct subclass with a concrete type, as BookDao extends HibernateDao<Book>. A raw
		// subclass, or a subclass of a subclass, fails this cast.
		this.poClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	@Override
	public T findById(Serializable id) {
		// Returns null when no row has that id.
		return this.getSession().get(this.poClass, id);
	}

	@Override
	public List<T> findAll() {
		return this.findByHQL("from " + this.poClass.getName());
	}

	@Override
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit,LinkedHashMap<String, Object> paramsMap) {
		return this.findPage(voClass,page,limit,null,paramsMap);
	}

	@Override
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit) {
		return this.findPage(voClass,page,limit,null,null);
	}

	/**
	 * Each entry of paramsMap is a property of T that must equal its value; orderBy, when not null,
	 * is HQL order text such as "title desc".
	 */
	@Override
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page,String limit, String orderBy, Map<String, Object> paramsMap) {
		StringBuilder hql = new StringBuilder("from " + this.poClass.getName());
		if(paramsMap!=null){
			String joiner = " where ";
			for(String property : paramsMap.keySet()){
				// Each key is written into the HQL both as a property name and as a parameter
				// name. Values are bound as parameters, not concatenated.
				hql.append(joiner).append(property).append(" = :").append(property);
				joiner = " and ";
			}
		}
		Pagation pagation = new Pagation(page, limit);
		pagation.setVoClass(voClass);
		// The count is taken before the order by is appended, so the count query has no ordering
		// clause.
		pagation.setCount(this.countByHql(hql.toString(), paramsMap));
		if(orderBy!=null){
			hql.append(" order by ").append(orderBy);
		}
		Query<?> query = this.createQuery(hql.toString(), paramsMap);
		// The offset is computed from the page index. For example, page 2 of size 20 starts at row
		// 20 and returns rows 21 to 40.
		query.setFirstResult((pagation.getPageIndex() - 1) * pagation.getPageSize());
		query.setMaxResults(pagation.getPageSize());
		// setVoClass comes first because setRecords converts the records to that view class as
		// they are set.
		pagation.setRecords(query.list());
		return pagation;
	}

	@Override
	public Pagation findPage(String page, String limit,LinkedHashMap<String, Object> paramsMap) {
		return this.findPage(null,page,limit,null,paramsMap);
	}

	@Override
	public Pagation findPage(String page, String limit) {
		return this.findPage(null,page,limit,null,null);
	}

	@Override
	public Pagation findPage(String page, String limit, String orderBy,Map<String, Object> paramValuesMap) {
		return this.findPage(null,page,limit,orderBy,paramValuesMap);
	}

	@Override
	public List<T> findByHQL(String hql) {
		return this.findByHQL(hql,null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByHQL(String hql, Map<String, Object> params) {
		return (List<T>) this.createQuery(hql, params).list();
	}

	/**
	 * The hql starts with "from", as in "from Book where title = :title".
	 */
	@Override
	public int countByHql(String hql, Map<String, Object> map) {
		// The hql must start with "from", since "select count(*) " is prefixed to it.
		return ((Number) this.createQuery("select count(*) " + hql, map).uniqueResult()).intValue();
	}

	@Override
	public void save(Object entity) {
		this.getSession().save(entity);
	}

	@Override
	public void update(Object entity) {
		this.getSession().update(entity);
	}

	/**
	 * Fails when no row has that id.
	 */
	@Override
	public void deleteById(Serializable id) {
		// load gives a reference by id. The row is read only when delete needs it.
		this.delete(this.getSession().load(this.poClass, id));
	}

	@Override
	public void delete(Object entity) {
		this.getSession().delete(entity);
	}

	private Session getSession() {
		// Requires a transaction bound to the thread. The class-level @Transactional provides one
		// when the call goes through the Spring proxy.
		return this.sessionFactory.getCurrentSession();
	}

	private Query<?> createQuery(String hql, Map<String, Object> params) {
		Query<?> query = this.getSession().createQuery(hql);
		if(params!=null){
			// Binds each named parameter of the hql from the map entry with the same key.
			query.setProperties(params);
		}
		return query;
	}
}
