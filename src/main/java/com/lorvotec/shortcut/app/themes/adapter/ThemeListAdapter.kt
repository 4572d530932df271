package com.lorvotec.shortcut.app.themes.adapter

import baseadapter.BaseListAdapter

class ThemeListAdapter(val items: MutableList<Any>) : BaseListAdapter() {
	init {
		// dataList starts empty; the items passed to the constructor are not copied into it.
		this.dataList = ArrayList()
	}
}
