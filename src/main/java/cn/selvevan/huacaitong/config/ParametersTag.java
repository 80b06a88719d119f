/*
 * Adds two registration tag keys, for a code and a phone number, to those inherited from
 * BaseParametersTag.
 */
package cn.selvevan.huacaitong.config;

import com.jallanex.apolloinfrastructure.config.BaseParametersTag;

/**
 * app内独有的tag用在该接口内
 */
public interface ParametersTag extends BaseParametersTag {


    String CODE_REGISTER = "code_register";
    String PHONE_REGISTER = "phone_register";

}
