/*
 * Pairs a title and an Int key with a bitmap that stays null until set.
 */
package com.dallatro.qweas.jianpan.entity

import android.graphics.Bitmap

class HomeModel(val title:String,val key:Int){
    var bitmap: Bitmap?=null
}
