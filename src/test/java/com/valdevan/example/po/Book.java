package com.valdevan.example.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The example's entity: a book with a generated id and a title.
 */
@Entity
public class Book {

	/**
	 * Hibernate fills this in on save, so it is null until the book is saved.
	 */
	@Id
	@GeneratedValue
	private Long id;
	private String title;

	/**
	 * Hibernate needs the no-argument constructor to build rows it reads.
	 */
	public Book() {
	}

	public Book(String title) {
		this.title = title;
	}

	public Long getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
