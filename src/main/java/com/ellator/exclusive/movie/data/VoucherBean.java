package com.ellator.exclusive.movie.data;

/**
 * 单个优惠券
 */
public class VoucherBean {
	/** "voucherId": 优惠卷Id， */
    public String voucherId;
    /**"voucherName": 优惠卷名，*/
    public String voucherName;
    /**"voucherType"://优惠券类型 0:实物优惠券 1：电子优惠券。*/
    public int voucherType;
    /** "content": "使用说明"，*/
    public String content;
    /**"voucherStatus": 优惠券状态 0: 正常 1：过期 2：已使用 ，*/
    public int voucherStatus;
    /**"startTime": 优惠券有效期开始时间 ，*/
    public String startTime;
    /**"endTiem":  优惠券有效期结束时间  */
    public String endTiem;
    /** 兑换码二维码地址 */
    public String barcodeUrl;
    /**createTime*/
    public String createTime;
}
