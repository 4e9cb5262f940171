// Stands in for the channel SDK's order: what the game asks the billing service to charge.
package com.lzhuawei.entity;

public class OrderInfo {
    public String cpOrderID, goodsID, goodsName, extrasParams;
    public int amount, count;

    public void setCpOrderID(String v) { cpOrderID = v; }
    public void setGoodsID(String v) { goodsID = v; }
    public void setGoodsName(String v) { goodsName = v; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public void setAmount(int v) { amount = v; }
    public void setCount(int v) { count = v; }
}
