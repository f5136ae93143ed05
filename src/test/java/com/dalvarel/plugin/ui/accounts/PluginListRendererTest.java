package com.dalvarel.plugin.ui.accounts;

import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.JobEnd;
import com.obreto.text.AccountInfo;
import com.obreto.text.Context;
import com.obreto.text.PluginSettingsPanel;
import java.util.Date;
import javax.swing.JList;
import org.junit.jupiter.api.Test;

class PluginListRendererTest {
  @Test
  void aRowEndsAtTheAllPluginsEntryOfTheSettingsPanel() {
    Account product = Account.create("PLC", 0, "Plug-in");
    Context context = new Context(new AccountInfo("user", null, "PLC"), 20240101, new Date(), new Date(), null, "title");
    context.addAccount(product, null, true);
    PluginListRenderer renderer = new PluginListRenderer(context, 0);
    JobEnd.atHiddenString(PluginSettingsPanel.class, "decodeString",
                          () -> renderer.getListCellRendererComponent(new JList<>(new Account[]{product}), product, 0, false, false));
  }
}
