/*
 * Wraps each stateless body from ChatActionLambda and ButtonContentLambda in a composable lambda
 * instance, once, at class initialization, so callers share one function object per body. Two
 * extra fields alias existing wrappers instead of creating new ones.
 */
package app.chat.coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import lambda.ComposableLambdas;

/**
 * Holds the {@link ComposableLambda} instances that wrap the no-state
 * Composable lambdas exposed as constant function references.
 */
public abstract class ChatLambdaCache {

  /**
   * Each wrapper pairs a distinct fixed integer key with its body and passes the same false flag.
   */
  public static final Function2 usernameLabel = ComposableLambdas.composableLambdaInstance(
      -1184759725, ChatActionLambda.usernameField, false
  );
  public static final Function2 passwordLabel = ComposableLambdas.composableLambdaInstance(
      -675994422, ChatActionLambda.passwordField, false
  );
  public static final Function3 signInButtonContent = ComposableLambdas.composableLambdaInstance(
      -1677764439, ButtonContentLambda.signInButtonContent, false
  );
  public static final Function3 newChatButtonContent = ComposableLambdas.composableLambdaInstance(
      -1356704392, ButtonContentLambda.newChatButtonContent, false
  );
  public static final Function2 deleteIcon = ComposableLambdas.composableLambdaInstance(
      -2041060087, ChatActionLambda.deleteIcon, false
  );
  public static final Function2 menuIcon = ComposableLambdas.composableLambdaInstance(
      -947785299, ChatActionLambda.menuIcon, false
  );
  public static final Function3 listItemContent = ComposableLambdas.composableLambdaInstance(
      1336644352, ButtonContentLambda.listItemContent, false
  );
  public static final Function3 spacerContent = ComposableLambdas.composableLambdaInstance(
      -1255384713, ButtonContentLambda.spacerContent, false
  );
  public static final Function2 closeIcon = ComposableLambdas.composableLambdaInstance(
      899739253, ChatActionLambda.closeIcon, false
  );
  public static final Function2 attachIcon = ComposableLambdas.composableLambdaInstance(
      380563022, ChatActionLambda.attachIcon, false
  );
  /**
   * copyIcon and newChatButtonContent must stay declared above the aliases below. Static fields
   * initialize in textual order, so an alias placed earlier would read null.
   */
  public static final Function2 copyIcon = ComposableLambdas.composableLambdaInstance(
      -323975890, ChatActionLambda.copyIcon, false
  );
  /** The content of each message's copy button. */
  public static final Function2 shareButtonContent = copyIcon;
  /** The content of the drawer's new-chat button. */
  public static final Function3 sendButtonContent = newChatButtonContent;
}
