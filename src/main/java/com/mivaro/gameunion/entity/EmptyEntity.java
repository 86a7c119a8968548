/*
 * Declares no members of its own, so instances carry only what BannerEntity defines.
 */
package com.mivaro.gameunion.entity;

public final class EmptyEntity extends BannerEntity {

    // 直接继承banner实体

}
