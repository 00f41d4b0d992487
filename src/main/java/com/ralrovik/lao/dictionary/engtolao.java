package com.ralrovik.lao.dictionary;

// one row of the engtolao table
public class engtolao {
	// private variables
	int _id;
	String _src;
	String _res;

	// constructors
	public engtolao() {

	}

	public engtolao(int id, String src, String res) {
		this._id = id;
		this._src = src;
		this._res = res;
	}

	// constructor
	public engtolao(String src, String res) {
		this._src = src;
		this._res = res;
	}

	// getting ID
	public int get_id() {
		return this._id;
	}

	// setting id
	public void set_id(int id) {
		this._id = id;
	}

	// getting source word
	public String get_src() {
		return this._src;
	}

	// setting source word
	public void set_src(String src) {
		this._src = src;
	}

	// getting meaning
	public String get_res() {
		return this._res;
	}

	// setting meaning
	public void set_res(String res) {
		this._res = res;
	}
}
