/*
 * Tests BookService, and BookDao directly, against a fresh BookApp context for each test. Each
 * test saves rows through the service, then checks them through lookups, deletes and page results.
 * Because the schema is create-drop, closing the context after each test leaves the next test with
 * an empty table.
 */
package com.valdevan.tools.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdevan.example.BookApp;
import com.valdevan.example.dao.BookDao;
import com.valdevan.example.po.Book;
import com.valdevan.example.service.BookService;
import com.valdevan.example.vo.BookVo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class HibernateServiceTest {

	private AnnotationConfigApplicationContext context;
	private BookService service;

	@Before
	public void start() {
		this.context = new AnnotationConfigApplicationContext(BookApp.class);
		this.service = this.context.getBean(BookService.class);
	}

	@After
	public void stop() {
		// Closing the context drops the schema, so rows from one test never reach the next.
		this.context.close();
	}

	@Test
	public void readsAndWritesThroughTheDaoItFound() {
		Book emma = this.saved("Emma");
		Book persuasion = this.saved("Persuasion");
		// save's transaction has already ended, so the book is no longer attached to any session;
		// update writes the new title from this instance.
		emma.setTitle("Emma, revised");
		this.service.update(emma);
		assertEquals("Emma, revised", this.service.findById(emma.getId()).getTitle());
		assertEquals(2, this.service.findAll().size());
		this.service.deleteById(emma.getId());
		this.service.delete(persuasion);
		// findById uses Session.get, which returns null once the row is gone.
		assertNull(this.service.findById(emma.getId()));
		assertEquals(0, this.service.findAll().size());
	}

	@Test
	public void deleteByIdsSkipsNullAndUnknownIds() {
		Book emma = this.saved("Emma");
		this.saved("Persuasion");
		// Neither a null array nor null or unknown ids such as 999 may throw; only the known id is
		// removed.
		this.service.delete((Serializable[]) null);
		this.service.delete(new Serializable[] { emma.getId(), null, 999L });
		assertEquals(Arrays.asList("Persuasion"), this.titles(this.service.findAll()));
	}

	@Test
	public void findPageCountsAndConvertsTheMatchingRows() {
		this.saved("Emma");
		this.saved("Persuasion");
		this.saved("Emma");
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("title", "Emma");
		// Page "2" of size "1" over the two matching rows gives count 2, total 2, previous 1, next
		// 2 (it stays on the last page), and records 2 to 2.
		Pagation pagation = this.service.findPage("2", "1", params);
		assertEquals(Arrays.asList(2, 2, 1, 2, 2, 2), Arrays.asList(pagation.getCount(), pagation.getTotalPage(), pagation.getPrePage(), pagation.getNextPage(), pagation.getStartRecord(), pagation.getEndRecord()));
		assertEquals(Arrays.asList("Emma"), this.titles(pagation.getRecords()));
		List<?> views = this.service.findPage(BookVo.class, "1", "2", params).getRecords();
		assertEquals(2, views.size());
		assertEquals("Emma", ((BookVo) views.get(1)).getTitle());
	}

	@Test
	public void daoOrdersBindsAndCounts() {
		this.saved("Emma");
		this.saved("Persuasion");
		this.saved("Sanditon");
		BookDao dao = this.context.getBean(BookDao.class);
		// The order text is appended after the count query is built, so the count is unaffected.
		// Descending titles, limited to the first two, give Sanditon then Persuasion.
		Pagation ordered = dao.findPage("1", "2", "title desc", null);
		assertEquals(3, ordered.getCount());
		assertEquals(Arrays.asList("Sanditon", "Persuasion"), this.titles(ordered.getRecords()));
		Map<String, Object> params = Collections.<String, Object>singletonMap("title", "Emma");
		assertEquals(Arrays.asList("Emma"), this.titles(dao.findByHQL("from Book where title = :title", params)));
		assertEquals(1, dao.countByHql("from Book where title = :title", params));
	}

	@Test(expected = ClassNotFoundException.class)
	public void serviceWithoutDaoClassFailsAtInit() throws Exception {
		// The {} creates an anonymous subclass, so the BookVo type argument can be read by
		// reflection; init is expected to throw ClassNotFoundException for it.
		new HibernateService<BookVo>() {}.init();
	}

	private Book saved(String title) {
		Book book = new Book(title);
		this.service.save(book);
		return book;
	}

	private List<String> titles(List<?> books) {
		return books.stream().map(book -> ((Book) book).getTitle()).collect(Collectors.toList());
	}
}
