/*
 * Holds a banner's id, title and type, and builds its image URL by filling the {{type}} and
 * {{typeid}} placeholders of a template under the CDN base URL. Equality and hash code depend only
 * on id.
 */
package com.mivaro.gameunion.entity;

/**
 * Banner实体.
 */
public class BannerEntity
{
    /** id. */
    public String id;
    /** 标题. */
    public String title;
    /** 类别. */
    public String type;
    /** 类别id. */
    public int typeId;

    /** 图片URL模板. */
    String urlTemplate = com.mivaro.gameunion.common.config.CdnUrls.BASE_URL + "banner/{{type}}?id={{typeid}}";

    /**
     * 组装URL.
     * 
     * @return URL
     */
    public final String buildUrl()
    {
        // The field itself is overwritten, so after the first call the placeholders are gone and
        // later calls return the same URL even if type or typeId change; for example, type "game"
        // and typeId 12 give ...banner/game?id=12.
        urlTemplate = urlTemplate.replaceAll("\\{\\{type\\}\\}", type);
        urlTemplate = urlTemplate.replaceAll("\\{\\{typeid\\}\\}", typeId + "");
        return urlTemplate;
    }

    @Override
    public int hashCode()
    {
        // Only id contributes; a null id gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BannerEntity other = (BannerEntity) obj;
        if (id == null)
        {
            if (other.id != null)
                return false;
        }
        else if (!id.equals(other.id))
            return false;
        return true;
    }
}
