package com.dalvarel.session;

/** A form of the subscription session: its id and the page it links to. */
record FormEntry(String id, String url) {
  String getId() {
    return id;
  }
}
