// Stand-in for the OpenIM SDK, which no registry serves: what an advice is built for.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
