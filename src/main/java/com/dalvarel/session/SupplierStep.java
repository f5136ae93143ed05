package com.dalvarel.session;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A wizard step that runs the given work when it is reached. */
record SupplierStep(Supplier<CompletionStage<Void>> work, String id, String title) implements Step {
}
