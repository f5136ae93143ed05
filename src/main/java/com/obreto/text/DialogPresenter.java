package com.obreto.text;

/** Shows the licensing dialog. */
public interface DialogPresenter {
  void showDialog(long key, Context context);
}
