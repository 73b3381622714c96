/*
 * Plain holder for one joke's id, title and text. The no-argument constructor leaves title and
 * content null and id at 0.
 */
package com.lanridor.sotejoke.model;

/**
 * 笑话：表tjoke中的一行
 */
public class JokeItem {
	private int id;
	private String title;
	private String content;

	public JokeItem() {
	}

	/**
	 * @param imageUrl 配图地址，笑话库中没有配图，未使用
	 */
	public JokeItem(String title, String content, String imageUrl, int id) {
		this.title = title;
		this.content = content;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
