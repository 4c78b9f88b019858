/*
 * Binds the generic DAO to Book; HibernateDao's constructor reads this type argument.
 */
package com.valdevan.example.dao;

import com.valdevan.example.po.Book;
import com.valdevan.tools.hibernate.HibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class BookDao extends HibernateDao<Book> {
}
