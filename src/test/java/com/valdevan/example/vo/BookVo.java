package com.valdevan.example.vo;

import com.valdevan.example.po.Book;
import com.valdevan.tools.vo.Vo;

/**
 * The example's view of a book: its title.
 */
public class BookVo implements Vo<Book> {

	private String title;

	@Override
	public void from(Book record) {
		this.title = record.getTitle();
	}

	@Override
	public void to(Book record) {
		record.setTitle(this.title);
	}

	public String getTitle() {
		return this.title;
	}
}
