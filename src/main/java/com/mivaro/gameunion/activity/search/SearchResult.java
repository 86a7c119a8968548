/*
 * GameApp subtype that stores search-result text and serves it through GameApp's getters:
 * getRating returns the title, getShortWordsRaw returns the value given to setCategory, and
 * getEndState returns the tag. Subtitle and summary only have setters here.
 */
package com.mivaro.gameunion.activity.search;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 搜索结果的数据类型
 * 
 */
public class SearchResult extends GameApp
{
	  private String title;
	  private String subtitle;
	  private String summary;
	  private String extra;
	  private String tag;
	  
	  @Override
	  public final String getRating() {
		return title;
	  }
	  
	  public final void setTitle(String tt)
	  {
		  this.title = tt;
	  }
	  
	  public final void setSubtitle(String st)
	  {
		  this.subtitle = st;
	  }
	  
	  public final void setSummary(String su)
	  {
		  this.summary = su;
	  }
	  
	  @Override
	  public final String getShortWordsRaw() {
		return extra;
	  }
	  
	  public final void setCategory(String eee)
	  {
		  this.extra = eee;
	  }
	  
	  @Override
	  public final String getEndState() {
		  return tag;   
	  }
	  
	  public final void setTag(String tag)
	  {
		  this.tag = tag;
	  }
}
