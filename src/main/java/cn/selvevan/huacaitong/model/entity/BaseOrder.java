package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

public class BaseOrder implements Serializable {

  /**
   * A public field read and written directly. The codes below name the order kind.
   */
  public int mType;
  //0 公募基金
  //1 定期理财
  //2 货币基金
  //3 贵金属
}
