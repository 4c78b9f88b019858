/*
 * Holds one page of query results and its paging numbers. The constructor parses page number and
 * size from request strings. setCount then works out total pages, the pages before and after, and
 * the 1-based record range, so call it after construction and before reading those values.
 * setRecords wraps each raw record in a new voClass instance when one is set, so setVoClass must
 * come before it.
 */
package com.valdevan.tools.hibernate;

import com.valdevan.tools.vo.Vo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public class Pagation{

	private int count;
	private List<?> records;
	private int pageSize;
	private int pageIndex;// 分页的页索引信息
	private int prePage;// 分页的前一页信息
	private int nextPage;// 分页的后一页信息
	private int totalPage;// 分页的页数信息
	private int startRecord;// 分页后记录的开始位置信息
	private int endRecord;// 分页后记录的结束位置信息
	private boolean success = true;
	private Class<? extends Vo<?>> voClass;
	
	public Pagation(String page,String limit) {
		this.initPageIndex(page);
		this.initPageSize(limit);
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
		// Rounds up, for example count 45 and pageSize 20 give 2 with remainder 5, so totalPage is
		// 3.
		this.totalPage = count % this.pageSize == 0 ? (count / this.pageSize) : (count / this.pageSize + 1);
		this.prePage = this.pageIndex - 1;
		if (this.prePage < 1) {
			this.prePage = 1;
		}

		this.nextPage = this.pageIndex + 1;
		if (this.nextPage > this.totalPage) {
			this.nextPage = this.totalPage;
		}
		// With count 0, totalPage is 0 and nextPage is first cut to 0, so this raises it back to
		// 1.
		if(this.nextPage<1){
			this.nextPage = 1;
		}
		
		// For example, pageIndex 3 and pageSize 20 give startRecord 41 and endRecord 60, which is
		// cut to 45 when count is 45. A page past the end gets startRecord equal to count.
		this.startRecord = (this.pageIndex - 1) * this.pageSize + 1;
		if (this.startRecord < 0) {
			this.startRecord = 0;
		}
		if (this.startRecord > count) {
			this.startRecord = count;
		}

		this.endRecord = this.startRecord + this.pageSize - 1;
		if (this.endRecord < 0) {
			this.endRecord = 0;
		}
		if (this.endRecord > count) {
			this.endRecord = count;
		}
	}

	public List<?> getRecords() {
		if(this.records==null){
			return Collections.emptyList();
		}
		return records;
	}

	public void setRecords(List<?> records) {
		if(this.voClass==null){
			this.records = records;
		}
		else{
			// Any exception while creating or filling an instance is swallowed, and the records
			// converted before it are kept.
			List<Vo> results = new ArrayList<Vo>(records.size());
			try{
				for(Object record : records){
					Vo result = this.voClass.newInstance();
					result.from(record);
					results.add(result);
				}
			}
			catch(Exception e){}
			this.records = results;
		}
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPrePage() {
		return prePage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getStartRecord() {
		return startRecord;
	}

	public int getEndRecord() {
		return endRecord;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private void initPageIndex(String currentPage) {
		if (currentPage == null) {
			this.pageIndex = 1;
			return;
		}
		try{
			// Text that is not a number leaves pageIndex at 0, which is then raised to 1.
			this.pageIndex = Integer.parseInt(currentPage);
		}
		catch(Exception e){}
		
		if (this.pageIndex < 1) {
			this.pageIndex = 1;
		}

	}

	private void initPageSize(String limit) {
		if (limit == null) {
			this.pageSize = 20;
			return;
		}
		try{
			// Text that is not a number leaves pageSize at 0, which becomes 1 and not the null
			// default of 20. The size always ends within 1 to 100.
			this.pageSize = Integer.parseInt(limit);
		}
		catch(Exception e){}
		
		if (this.pageSize < 1) {
			this.pageSize = 1;
		}
		
		if(this.pageSize>100){
			this.pageSize = 100;
		}
	}

	public Class<? extends Vo<?>> getVoClass() {
		return voClass;
	}

	public void setVoClass(Class<? extends Vo<?>> voClass) {
		this.voClass = voClass;
	}
}
