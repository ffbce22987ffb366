package us.tallerio.zeus;

/**
 * 导航器基类
 */
public interface Navigator {
}
