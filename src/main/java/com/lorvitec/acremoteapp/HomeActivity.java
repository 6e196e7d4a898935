package com.lorvitec.acremoteapp;

import android.os.Bundle;

public class HomeActivity extends FooterMethods {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}
}
