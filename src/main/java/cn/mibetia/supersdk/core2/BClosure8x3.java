/*
 * Runnable that fails the union login with the error code as text, so code 1001 arrives as the
 * message "1001".
 */
package cn.mibetia.supersdk.core2;

class BClosure8x3
  implements Runnable
{
  final BClosure8 parent;
  final int code;
  
  BClosure8x3(BClosure8 outer, int code) {
    this.parent = outer;
    this.code = code;
  }
  
  @Override
  public void run() {
    this.parent.listener.onFail(String.valueOf(this.code));
  }
}
