// Stand-in for the channel SDK's OrderInfo (sign-in and billing are not rebuilt here): the setters the
// activity calls, and the getters Payment reads.
package com.scjhuc.entity;

public class OrderInfo
{
	private String cpOrderID, goodsName, goodsID, goodsDesc, extrasParams;
	private int count;
	private double amount, price;

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
	public void setPrice(double price) { this.price = price; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

	public String getCpOrderID() { return cpOrderID; }
	public String getGoodsName() { return goodsName; }
	public double getAmount() { return amount; }
	public String getGoodsID() { return goodsID; }
	public String getGoodsDesc() { return goodsDesc; }
	public String getExtrasParams() { return extrasParams; }
}
