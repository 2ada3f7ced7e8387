package com.dalretec.android;

import android.app.Application;

public class RabbitApplication extends Application {
}
