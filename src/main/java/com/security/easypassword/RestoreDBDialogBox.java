package com.security.easypassword;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import db.DBHandler;
import db.ImportExportDB;

import java.util.ArrayList;
import java.util.List;

import model.DirectoryModel;

import sectionlistview.DirectoryAdapter;

import utilities.Util;

public class RestoreDBDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button restore, cancel;
    public TextView titleTV;
    public EditText oldPassword;
    public String oldPasswordStr;

    public ListView directoryList;
    public String filePathToRestore;
    ArrayList<DirectoryModel> directoryModelList;
    ArrayList<String> previousPath = null;
    ArrayList<String> titles = null;
    private Typeface customFont;

    DirectoryAdapter adapter;

    public RestoreDBDialogBox(Activity a) {
        super(a);
        this.c = a;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_restore_db);
        restore = (Button) findViewById(R.id.restoreBtn);
        cancel = (Button) findViewById(R.id.cancelBtn);
        restore.setOnClickListener(this);
        cancel.setOnClickListener(this);
        titles = new ArrayList<String>();
        previousPath = new ArrayList<String>();
        oldPassword = (EditText) findViewById(R.id.oldPasswordTxt);

        titleTV = (TextView) findViewById(R.id.titleTV);
        titleTV.setTypeface(customFont);
        TextView passwordTV = (TextView) findViewById(R.id.passwordTV);
        passwordTV.setTypeface(customFont);


        directoryList = (ListView) findViewById(R.id.directoryList);

        directoryModelList = Util.getAllDirectoriesFromSDCard(c);

        titles = Util.getAllDirectoryArray(directoryModelList);

        adapter = new DirectoryAdapter(c, titles);
        directoryList.setAdapter(adapter);

        directoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {


                // 1.check if directory has more directory
                final ArrayList<DirectoryModel> subDirList = Util.getAllDirectories(c, directoryModelList.get(pos).get_abs_path());

                if (subDirList.size() == 0) {
                    filePathToRestore = directoryModelList.get(pos).get_abs_path();
                    titleTV.setText("FILE SELECTED");
                }

                if (subDirList.size() != 0) {
                    titles.clear();
                    titles = Util.getAllDirectoryArray(subDirList);
                    adapter = new DirectoryAdapter(c, titles);
                    directoryList.setAdapter(adapter);
                    String path = directoryModelList.get(pos).get_abs_path();
                    directoryModelList = Util.getAllDirectories(c, path);
                }
            }
        });



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.restoreBtn:
                restoreDB();

                break;
            default:
                break;
        }
    }

    public void restoreDB() {

        DBHandler dbHandler = new DBHandler(c, null, null, 1);

        List<String> settings = dbHandler.getSettingsPassword();
        if (settings != null) {
            oldPasswordStr = settings.get(0);
        } else {
            return;
        }

        if (oldPasswordStr.equals(oldPassword.getText().toString())) {
            ImportExportDB dbImport = new ImportExportDB();
            if (filePathToRestore != null) {
                if (dbImport.importDB(c, filePathToRestore) == 1) {
                    dbHandler.updateSettingsPassword(oldPasswordStr);
                    titleTV.setText("RESTORED");
                    titleTV.setBackgroundColor(Color.rgb(8, 231, 9));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dismiss();
                        }
                    }, 2000);

                }
            } else {
                titleTV.setText("CHOOSE FILE");
                titleTV.setBackgroundColor(Color.RED);
            }
        } else {
            titleTV.setText("INVALID PASSWORD");
            titleTV.setBackgroundColor(Color.RED);
        }

    }


}
