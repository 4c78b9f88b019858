/*
 * A generic service that passes each call on to a DAO for entity type T. The DAO is found at
 * start-up rather than injected. Spring gives it the bean factory first. The post-construct init
 * then reads T from the concrete subclass's generic superclass, builds the DAO class name from T's
 * package and simple name, loads that class and fetches its bean. Bulk delete loads each entity by
 * id and then deletes it through the single-entity method.
 */
package com.valdevan.tools.hibernate;

import com.valdevan.tools.vo.Vo;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class HibernateService<T> implements IHibernateService<T>,BeanFactoryAware {

	/**
	 * Set only by init, so every method that uses it throws NullPointerException if init has not
	 * run.
	 */
	protected IHibernateDao<T> dao;
	/**
	 * Spring sets this through setBeanFactory before it calls the post-construct init, and init
	 * needs it to look up the DAO bean.
	 */
	private BeanFactory beanFactory;

	@Override
	public T findById(Serializable id) {
		return this.dao.findById(id);
	}

	@Override
	public List<T> findAll() {
		return this.dao.findAll();
	}

	@Override
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit,LinkedHashMap<String, Object> paramsMap) {
		return this.dao.findPage(voClass,page,limit,paramsMap);
	}

	@Override
	public Pagation findPage(Class<? extends Vo<?>> voClass,String page, String limit) {
		return this.dao.findPage(voClass,page,limit);
	}

	@Override
	public Pagation findPage(String page, String limit,LinkedHashMap<String, Object> paramsMap) {
		return this.dao.findPage(page,limit,paramsMap);
	}

	@Override
	public Pagation findPage(String page, String limit) {
		return this.dao.findPage(page,limit);
	}

	@Override
	public void save(Object entity) {
		this.dao.save(entity);
	}

	@Override
	public void update(Object entity) {
		this.dao.update(entity);
	}

	@Override
	public void deleteById(Serializable id) {
		this.dao.deleteById(id);
	}

	@Override
	public void delete(Object entity) {
		this.dao.delete(entity);
	}
	
	@Override
	public void delete(Serializable[] ids) {
		// A null array, null ids and ids with no stored entity are all skipped silently, and each
		// other id costs one lookup plus one delete.
		if(ids!=null){
			for(Serializable id : ids){
				if(id!=null){
					T po = this.findById(id);
					if(po!=null){
						this.delete(po);
					}
				}
			}
		}
	}

	@PostConstruct
	public void init() throws Exception {
		Class<T> poClass = this.getRawClass();
		// For example, an entity com.acme.po.User gives com.acme.dao.UserDao. A package name with
		// no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
		String poPackage = poClass.getPackage().getName();
		// The DAO lives in the sibling "dao" package of the entity's package, named <Entity>Dao
		String daoClassName = poPackage.substring(0, poPackage.lastIndexOf('.'))+".dao."+poClass.getSimpleName()+"Dao";
		// If no such class exists, ClassNotFoundException leaves init and the bean fails to
		// initialise.
		Class<?> daoClass = this.getClass().getClassLoader().loadClass(daoClassName);
		// Lookup by type, so the factory must hold exactly one bean of this DAO class.
		this.dao = (IHibernateDao<T>) this.beanFactory.getBean(daoClass);
	}

	@Override
	public void setBeanFactory(BeanFactory factory) throws BeansException {
		this.beanFactory = factory;
	}
	
	@SuppressWarnings("unchecked")
	private Class<T> getRawClass() {
		Class<?> clazz = this.getClass();
		// Works only when the concrete subclass directly extends HibernateService with a concrete
		// type argument. Using the class itself gives Object as superclass, which is not a
		// ParameterizedType, and the cast fails.
		ParameterizedType genericSuperclass = (ParameterizedType) clazz.getGenericSuperclass();
		Type actualClassType = genericSuperclass.getActualTypeArguments()[0];
		return (Class<T>) actualClassType;
	}
}
