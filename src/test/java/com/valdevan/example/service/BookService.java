/*
 * Binds HibernateService to Book; BookApp's component scan registers it.
 */
package com.valdevan.example.service;

import com.valdevan.example.po.Book;
import com.valdevan.tools.hibernate.HibernateService;

import org.springframework.stereotype.Service;

@Service
public class BookService extends HibernateService<Book> {
}
