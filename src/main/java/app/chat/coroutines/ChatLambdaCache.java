package app.chat.coroutines;

import lambdas.ComposableLambda;

/**
 * Holds the {@link ComposableLambda} instances that wrap the no-state
 * Composable lambdas exposed as constant function references.
 */
public abstract class ChatLambdaCache {

  /**
   * Each field wraps one shared lambda constant, so every call site gets the same instance rather
   * than a new one per composition. Field order does not follow kind numbers: usernameLabel wraps
   * kind 0 and passwordLabel wraps kind 3.
   */
  public static final ComposableLambda usernameLabel = new ComposableLambda(
      -1184759725, ChatActionLambda.usernameField, false
  );
  public static final ComposableLambda passwordLabel = new ComposableLambda(
      -675994422, ChatActionLambda.passwordField, false
  );
  public static final ComposableLambda signInButtonContent = new ComposableLambda(
      -1677764439, ButtonContentLambda.signInButtonContent, false
  );
  public static final ComposableLambda newChatButtonContent = new ComposableLambda(
      -1356704392, ButtonContentLambda.newChatButtonContent, false
  );
  public static final ComposableLambda deleteIcon = new ComposableLambda(
      -2041060087, ChatActionLambda.deleteIcon, false
  );
  public static final ComposableLambda menuIcon = new ComposableLambda(
      -947785299, ChatActionLambda.menuIcon, false
  );
  public static final ComposableLambda listItemContent = new ComposableLambda(
      1336644352, ButtonContentLambda.listItemContent, false
  );
  public static final ComposableLambda spacerContent = new ComposableLambda(
      -1255384713, ButtonContentLambda.spacerContent, false
  );
  public static final ComposableLambda closeIcon = new ComposableLambda(
      899739253, ChatActionLambda.closeIcon, false
  );
  public static final ComposableLambda attachIcon = new ComposableLambda(
      380563022, ChatActionLambda.attachIcon, false
  );
  public static final ComposableLambda copyIcon = new ComposableLambda(
      -323975890, ChatActionLambda.copyIcon, false
  );
}
