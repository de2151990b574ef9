/*
 * Keeps one mutable int that callers raise, lower, reset or set; no method here synchronizes, so
 * sharing an instance between threads needs locking outside.
 */
package com.seldatix.ir.util.common;

public class IntegerCounter {
	
	private int count;
	
	public IntegerCounter() {
		this(0);
	}

	public IntegerCounter(int initCount) {
		count = initCount;
	}

	public void init() {
		count = 0;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	public int getCurrent(){
		return count;
	}
	
	public void countUp(){
		this.count++;
	}
	
	// 0 아래로는 내려가지 않음
	public void countDown(){
		if(count != 0) count--;
	}
	
	/**
	 * Returns the value from before the increment, so a fresh counter hands out 0, then 1, then 2.
	 */
	public int getAndCountUp(){
		int current = count;
		count++;
		return current;	
	}

	public String toString() {
		return new StringBuffer("IntegerCounter [count=").append(count).append("]").toString();
	}
		
	public void addAndGet(int i){
		this.count += i;
	}
}
