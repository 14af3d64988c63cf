/*
 * Carries one search string that is fixed once created.
 */
package com.dallatro.qweas.jianpan.entity

class SearchEvent(val searchContent:String)
