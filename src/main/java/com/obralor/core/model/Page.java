package com.obralor.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of results: the 1-based page number and size asked for, and the rows found.
 */
public class Page<T> {

	private int pageNo = 1;

	private int pageSize = 10;

	private List<T> result = new ArrayList<T>();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo < 1 ? 1 : pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
