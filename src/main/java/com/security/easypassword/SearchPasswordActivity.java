package com.security.easypassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import db.DBHandler;

import java.util.ArrayList;

import model.PasswordModelShort;

import sectionlistview.EntryAdapter;
import sectionlistview.EntryItem;
import sectionlistview.Item;

/**
 * Finds passwords by the start of their title while it is typed. It answers 2 when a password it
 * opened was changed or deleted.
 */
public class SearchPasswordActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
    EditText searchTxt;
    ListView listview;
    ArrayList<Item> items = new ArrayList<Item>();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_password);

        toolbar = (Toolbar) findViewById(R.id.app_bar_home);
        toolbar.setTitle("Search Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById(R.id.listView_main);
        listview.setOnItemClickListener(this);
        searchTxt = (EditText) findViewById(R.id.searchTxt);
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void searchPassword() {
        DBHandler dbHandler = new DBHandler(this, null, null, 1);
        ArrayList<PasswordModelShort> passwords = dbHandler.getSearchPasswords(searchTxt.getText().toString());
        items = new ArrayList<Item>();
        for (PasswordModelShort password : passwords) {
            items.add(new EntryItem(password.get_id(), password.get_title(), password.get_password(), password.get_resID()));
        }
        listview.setAdapter(new EntryAdapter(this, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntryItem item = (EntryItem) items.get(position);
        Intent myIntent = new Intent(this, EditPasswordActivity.class);
        myIntent.putExtra("PASSWORD_ID", item.id);
        startActivityForResult(myIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            searchPassword();
            setResult(2, new Intent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
