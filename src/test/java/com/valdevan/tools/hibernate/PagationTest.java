/*
 * Tests Pagation on its own, with no Spring context or database. It covers how page and limit
 * strings are parsed, the page and record numbers that setCount derives, and how setRecords turns
 * entities into views.
 */
package com.valdevan.tools.hibernate;

import static org.junit.Assert.assertEquals;

import com.valdevan.example.po.Book;
import com.valdevan.example.vo.BookVo;

import java.util.Arrays;

import org.junit.Test;

public class PagationTest {

	@Test
	public void parsesPageAndLimit() {
		// Null gives page 1 and size 20; zero rises to 1, a size over 100 drops to 100, and
		// unparsable text gives 1 and 1.
		this.assertParsed(new Pagation(null, null), 1, 20);
		this.assertParsed(new Pagation("0", "0"), 1, 1);
		this.assertParsed(new Pagation("3", "101"), 3, 100);
		this.assertParsed(new Pagation("x", "y"), 1, 1);
	}

	@Test
	public void setCountKeepsPagesAndRecordsInRange() {
		// 45 rows at 20 per page make 3 pages; page 2 covers 21 to 40, and page 3 ends at 45, not
		// 60.
		this.assertCounted("2", "20", 45, 3, 1, 3, 21, 40);
		this.assertCounted("3", "20", 45, 3, 2, 3, 41, 45);
		this.assertCounted("1", "20", 40, 2, 1, 2, 1, 20);
		// With zero rows there are zero pages, yet previous and next stay 1 and the record range
		// is 0 to 0.
		this.assertCounted(null, null, 0, 0, 1, 1, 0, 0);
		// Page 5 of 3: next page is capped at 3 and both record bounds at 45.
		Pagation pastTheEnd = new Pagation("5", "20");
		pastTheEnd.setCount(45);
		assertEquals(Arrays.asList(3, 45, 45), Arrays.asList(pastTheEnd.getNextPage(), pastTheEnd.getStartRecord(), pastTheEnd.getEndRecord()));
	}

	@Test
	public void setRecordsConvertsToViewsUntilAConversionFails() {
		Pagation pagation = new Pagation(null, null);
		assertEquals(0, pagation.getRecords().size());
		pagation.setRecords(Arrays.asList("kept"));
		assertEquals("kept", pagation.getRecords().get(0));
		pagation.setVoClass(BookVo.class);
		// Conversion stops at the first record that is not a Book, so only the view made before it
		// is kept and the later Book is dropped.
		pagation.setRecords(Arrays.asList(new Book("Emma"), "not a book", new Book("Persuasion")));
		assertEquals(1, pagation.getRecords().size());
		assertEquals("Emma", ((BookVo) pagation.getRecords().get(0)).getTitle());
	}

	private void assertParsed(Pagation pagation, int pageIndex, int pageSize) {
		assertEquals(pageIndex, pagation.getPageIndex());
		assertEquals(pageSize, pagation.getPageSize());
	}

	private void assertCounted(String page, String limit, int count, int totalPage, int prePage, int nextPage, int startRecord, int endRecord) {
		Pagation pagation = new Pagation(page, limit);
		pagation.setCount(count);
		assertEquals(Arrays.asList(count, totalPage, prePage, nextPage, startRecord, endRecord), Arrays.asList(pagation.getCount(), pagation.getTotalPage(), pagation.getPrePage(), pagation.getNextPage(), pagation.getStartRecord(), pagation.getEndRecord()));
	}
}
