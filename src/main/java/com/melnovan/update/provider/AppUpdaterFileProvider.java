package com.melnovan.update.provider;

import androidx.core.content.FileProvider;

/**
 * 当前包下的fileProvider
 */
public class AppUpdaterFileProvider extends FileProvider {
}
