/*
 * A balance as text, an int price and reward, and a list of int ret values.
 */
package com.chat.common.bean;

import java.util.List;

public class FruitSlotResult {
    public String balance;
    public int price;
    public int reward;
    public List<Integer> ret;
}
