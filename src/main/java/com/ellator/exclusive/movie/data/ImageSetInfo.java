package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片集合数据对像
 *
 */
public class ImageSetInfo {
	/** 描述 */
    public String desc;

    /** 图片数  */
    public int count;

    /** 图片集合列表  */
    public List<ImageBean> iamges = new ArrayList<ImageBean>();
}
