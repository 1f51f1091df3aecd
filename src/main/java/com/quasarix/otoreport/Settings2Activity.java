package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the menus start; its content is not part of this app's files. */
public class Settings2Activity extends AppCompatActivity {
}
